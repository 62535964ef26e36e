package app.valrelin.model.javabean.commission;

public class CommissionResponse {
}
