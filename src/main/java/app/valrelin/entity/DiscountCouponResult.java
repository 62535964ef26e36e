/*
 * Declares no members, so an instance conveys nothing beyond its type.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class DiscountCouponResult implements Serializable {
}
