package app.valrelin.model.javabean.customerDevelop;

public class QRCodeSavingBean {
}
