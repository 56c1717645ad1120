/*
 * Relays visit calls: each call is checked against the api level chosen at construction, then
 * passed to the delegate cast to ForwardingApiVisitor, or dropped when the delegate is null. The
 * constructor accepts only a fixed set of api values. For 17432576 it reads the subclass's own
 * class file to confirm that it was built with preview features. Of DataSource it supplies only
 * getResponseHeaders, and two helpers read the delegate as a list of TransferListener instead.
 */
package app.upstream;

import bytecode.ConstantDynamic;
import bytecode.Handle;
import bytecode.Label;
import bytecode.Type;
import bytecode.Visitor;

import strings.StringHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class ForwardingApiVisitor implements DataSource {
    /**
     * The visit methods compare this value against thresholds to refuse features; the no-argument
     * constructor leaves it at 0.
     */
    public int api;
    public Object delegate;

    public ForwardingApiVisitor(int api, Visitor delegate) {
        // Any value outside these seven throws IllegalArgumentException.
        if (api != 589824
                && api != 524288
                && api != 458752
                && api != 393216
                && api != 327680
                && api != 262144
                && api != 17432576) {
            throw new IllegalArgumentException(StringHelper.join(api, "Unsupported api "));
        }
        if (api == 17432576) {
            // The experimental api is only allowed for classes compiled with preview features enabled.
            Class visitorClass = getClass();
            String className = visitorClass.getName().replace('.', '/');
            // && binds tighter than ||, so the class-file check is skipped only for names under
            // org/objectweb/asm/ that contain Test$ or match the Trace or Check patterns. Every
            // other class is checked.
            if (!className.startsWith("org/objectweb/asm/")
                    || !className.contains("Test$")
                    && !Pattern.matches(
                            "org/objectweb/asm/util/Trace(Annotation|Class|Field|Method|Module|RecordComponent|Signature)Visitor(\\$.*)?",
                            className)
                    && !Pattern.matches(
                            "org/objectweb/asm/util/Check(Annotation|Class|Field|Method|Module|RecordComponent|Signature)Adapter(\\$.*)?",
                            className)) {
                InputStream resourceAsStream = visitorClass.getClassLoader().getResourceAsStream(className.concat(".class"));
                if (resourceAsStream == null) {
                    throw new IllegalStateException("Bytecode not available, can't check class version");
                }
                int minorVersion;
                try {
                    DataInputStream stream = new DataInputStream(resourceAsStream);
                    try {
                        // Skips the four-byte magic number, then reads the class file's minor
                        // version, which must be 0xFFFF to pass below.
                        stream.readInt();
                        minorVersion = stream.readUnsignedShort();
                    } catch (Throwable t) {
                        // Closes the stream without hiding the first failure, then rethrows it. If
                        // that failure is an IOException, the outer catch wraps it in
                        // IllegalStateException.
                        try {
                            stream.close();
                        } catch (Throwable ignored) {
                        }
                        throw t;
                    }
                    stream.close();
                } catch (IOException e) {
                    throw new IllegalStateException("I/O error, can't check class version", e);
                }
                if (minorVersion != 65535) {
                    throw new IllegalStateException("ASM9_EXPERIMENTAL can only be used by classes compiled with --enable-preview");
                }
            }
        }
        this.api = api;
        this.delegate = delegate;
    }

    public void forwardIntToAll(int bytesTransferred) {
        // Treats delegate as a list and api as the number of listeners, giving each the same byte
        // count in list order.
        for (int i = 0; i < this.api; i++) ((TransferListener) ((ArrayList) delegate).get(i)).onBytesTransferred(bytesTransferred);
    }

    public void forwardEndToAll() {
        for (int i = 0; i < this.api; i++) ((TransferListener) ((ArrayList) delegate).get(i)).onTransferEnd();
    }

    public void visitEnd() {
        ForwardingApiVisitor methodVisitor = (ForwardingApiVisitor) this.delegate;
        if (methodVisitor != null) {
            methodVisitor.visitEnd();
        }
    }

    public void visitCode() {
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitCode();
        }
    }

    public abstract void visitVarInsnIndexed(int opcode, int var);

    public abstract void visitIincInsn(int var, int increment);

    public void visitInvokeInsn(String type1, int type2, String type3, String pos) {
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitInvokeInsn(type1, type2, type3, pos);
        }
    }

    public void visitIntInsn(int intPos) {
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitIntInsn(intPos);
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        // Returns the shared immutable empty map, so callers cannot add headers to it.
        return Collections.emptyMap();
    }

    public void visitMaxs(int maxStack, int maxLocals) {
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitMaxs(maxStack, maxLocals);
        }
    }

    public void visitJumpInsn(int type, Label label) {
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitJumpInsn(type, label);
        }
    }

    public void visitLabel(Label label) {
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitLabel(label);
        }
    }

    public void visitLdcInsn(Object object) {
        // Below 327680 a Handle, or a Type whose getSort() is 11, is refused. Below 458752 a
        // ConstantDynamic is refused, so api 393216 accepts a Handle but not a ConstantDynamic.
        if (this.api < 327680
                && (object instanceof Handle
                || object instanceof Type && ((Type) object).getSort() == 11)) {
            throw new UnsupportedOperationException("This feature requires ASM5");
        }
        if (this.api < 458752 && object instanceof ConstantDynamic) {
            throw new UnsupportedOperationException("This feature requires ASM7");
        }
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitLdcInsn(object);
        }
    }

    public void visitMethodInsn(
            String pos1, String pos2, boolean isInterface, int opcode, String pos3) {
        // Bit 256 marks a call that has already passed this check. With api 262144, opcode 182 and
        // isInterface false pass, re-enter with 438 through virtual dispatch, skip this branch and
        // forward 182. Opcode 185 with isInterface false throws instead.
        if (this.api < 327680 && (opcode & 256) == 0) {
            boolean invokesInterface = opcode == 185;
            if (isInterface != invokesInterface) {
                throw new UnsupportedOperationException("INVOKESPECIAL/STATIC on interfaces requires ASM5");
            }
            visitMethodInsn(
                    pos1, pos2, invokesInterface, opcode | (this.api < 327680 ? 256 : 0), pos3);
            return;
        }
        // Masking with -257 clears bit 256, so the delegate always sees the plain opcode at any
        // api level.
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitMethodInsn(pos1, pos2, isInterface, opcode & -257, pos3);
        }
    }

    public void visitTryCatchBlock(Label start, Label end, Label handler, String type) {
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitTryCatchBlock(start, end, handler, type);
        }
    }

    public void visitTypeInsn(int opcode, String type) {
        if (this.delegate != null) {
            ((ForwardingApiVisitor) this.delegate).visitTypeInsn(opcode, type);
        }
    }

    /**
     * Leaves api at 0 and delegate null. Forwarding calls then do nothing, and visitLdcInsn
     * refuses Handle and ConstantDynamic values.
     */
    public ForwardingApiVisitor() {
    }
}
