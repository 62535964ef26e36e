/*
 * Declares no fields or methods, so instances carry no data.
 */
package app.valrelin.model.javabean.customerAnalysis;

public class CustomerFeatureAnalysisBean {
}
