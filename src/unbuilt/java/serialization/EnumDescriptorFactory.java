/*
 * Lazily builds an EnumDescriptor for an enum serializer by adding each enum constant's name as an
 * element.
 */
package serialization;

import kotlin.jvm.functions.Function0;

public final class EnumDescriptorFactory implements Function0 {
    public final EnumSerializer serializer;
    public final String serialName;

    public EnumDescriptorFactory(EnumSerializer serializer, String serialName) {
        this.serializer = serializer;
        this.serialName = serialName;
    }

    @Override
    public final Object invoke() {
        Enum[] entries = this.serializer.values;
        // The descriptor is sized to the number of entries, and names are then added in the order
        // of the serializer's values array.
        GeneratedDescriptor descriptor = new EnumDescriptor(this.serialName, entries.length);
        for (Enum entry : entries) {
            descriptor.addElement(entry.name());
        }
        return descriptor;
    }
}
