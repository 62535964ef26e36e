package app.valrelin.model.javabean.customerGroup;

public class RequirementBean {
}
