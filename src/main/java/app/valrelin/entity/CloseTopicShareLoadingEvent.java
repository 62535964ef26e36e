package app.valrelin.entity;

// 关闭专题分享流程的loading弹窗
public class CloseTopicShareLoadingEvent {
}
