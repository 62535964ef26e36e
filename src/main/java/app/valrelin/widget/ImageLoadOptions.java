package app.valrelin.widget;

public class ImageLoadOptions extends android.graphics.drawable.ColorDrawable { public ImageLoadOptions(android.content.Context c){} }
