package app.valrelin.view.customView;

public class BirthdayPickerDialog extends android.app.Dialog { public BirthdayPickerDialog(android.content.Context c){super(c);} }
