/*
 * Extends BasePayload with a name that is set once at construction.
 */
package payload;

import base.BasePayload;

public class NamedPayload extends BasePayload {

    public final String name;

    public NamedPayload(String name) {
        this.name = name;
    }
}
