/*
 * Lazily builds one object-kind descriptor per element of an enum descriptor. Each descriptor has
 * no child descriptors and is named after the element.
 */
package serialization;

import kotlin.jvm.functions.Function0;

public final class DescriptorArrayFactory implements Function0 {
    public final int count;
    public final String serialName;
    public final EnumDescriptor descriptor;

    public DescriptorArrayFactory(int count, String serialName, EnumDescriptor descriptor) {
        this.count = count;
        this.serialName = serialName;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        descriptors.Descriptor[] elementDescriptors = new descriptors.Descriptor[count];
        for (int index = 0; index < count; index++) {
            // The name is serialName, a dot, and the element name, as in "Color.RED". count must
            // not be larger than elementNames.length.
            elementDescriptors[index] = descriptors.DescriptorBuilder.build(this.serialName + '.' + this.descriptor.elementNames[index], descriptors.Kind.ObjectKind.INSTANCE, new descriptors.Descriptor[0], new descriptors.BuilderAction(0));
        }
        return elementDescriptors;
    }
}
