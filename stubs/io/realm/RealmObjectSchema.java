// Stands in for Realm's RealmObjectSchema (migration schema of one class).
package io.realm;

public interface RealmObjectSchema {
    RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);

    RealmObjectSchema transform(Function function);

    boolean hasField(String fieldName);

    RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema);

    interface Function {
        void apply(DynamicRealmObject obj);
    }
}
