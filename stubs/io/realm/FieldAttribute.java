// Stands in for Realm's FieldAttribute (migration schema).
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
