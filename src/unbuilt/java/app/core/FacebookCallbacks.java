/*
 * Groups two static helpers with a consumer and an SDK callback. computeFieldSize returns
 * CodedOutputStream.j0(fieldNumber) plus value plus tagSize. newClassMap returns a new mutable map
 * holding one class-to-entry pair. accept casts its argument to Container, so other types throw,
 * then calls Guards.verify. d sets FacebookSdk.n only when enabled is true.
 */
package app.core;

import com.facebook.FacebookSdk;
import com.google.protobuf.CodedOutputStream;

import java.util.HashMap;
import java.util.Locale;

import check.Guards;
import data.Container;
import registry.TypeRegistry;
import util.functional.Consumer;

public final class FacebookCallbacks implements Consumer, com.facebook.internal.j_2.a_2 {
    public FacebookCallbacks() {
    }

    public static int computeFieldSize(int fieldNumber, int value, int tagSize) {
        return CodedOutputStream.j0(fieldNumber) + value + tagSize;
    }

    public static HashMap newClassMap(Class clazz, TypeRegistry.Entry config) {
        HashMap map = new HashMap();
        map.put(clazz, config);
        return map;
    }

    @Override
    public void accept(Object value) {
        Container it = (Container) value;
        Locale locale = Locale.US;
        it.getEntries().size();
        Guards.verify();
    }

    @Override
    public void d(boolean enabled) {
        if (enabled) {
            FacebookSdk.n = true;
        } else {
            FacebookSdk facebookSdk = FacebookSdk.a;
        }
    }
}
