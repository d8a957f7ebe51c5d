/*
 * Declares an empty final class with no fields or methods.
 */
package com.lordera.ab.db;

public final class AttributeDao {
}
