package app.valrelin.business.productdetail.widget;

public class ImageTransformation { }
