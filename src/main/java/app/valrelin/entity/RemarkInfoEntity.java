/*
 * Serializable type with no fields, so it carries no data of its own.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class RemarkInfoEntity implements Serializable {
}
