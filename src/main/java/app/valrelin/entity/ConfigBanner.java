/*
 * Has no members, so an instance conveys nothing beyond its type and serializes empty.
 */
package app.valrelin.entity;

import java.io.Serializable;

public class ConfigBanner implements Serializable {
}
