/*
 * One Function0 class that does one of three supply jobs, selected by type, with target cast to
 * the class each job needs.
 */
package serialization;

import com.inmobi.media.Ce;

import core.Serializer;

import kotlin.jvm.functions.Function0;

public final class TaggedFunction0 implements Function0 {
    // Selects which of the merged lambdas runs in invoke().
    public final int type;
    public final Object target;

    public TaggedFunction0(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            // For a generated descriptor, this returns its serializer's child serializers.
            // SerializerArrays.EMPTY is returned instead of null when there is no serializer or it
            // returns none.
            case 0:
                GeneratedSerializer serializer = ((GeneratedDescriptor) this.target).generatedSerializer;
                if (serializer != null) {
                    Serializer[] childSerializers = serializer.childSerializers();
                    if (childSerializers != null) {
                        return childSerializers;
                    }
                }
                return SerializerArrays.EMPTY;
            // Type 1 delegates to A0_2.b. Any other type value goes to Ce.c, so target must be a
            // Ce there.
            case 1:
                return com.inmobi.media.A0_2.b((com.inmobi.media.A0_2) this.target);
            default:
                return Ce.c((Ce) this.target);
        }
    }
}
