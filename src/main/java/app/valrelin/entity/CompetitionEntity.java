/*
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class CompetitionEntity implements Serializable {
}
