package app.valrelin.entity;

public class CloseTaskCenterDialogEvent {
}
