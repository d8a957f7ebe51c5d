package com.mitera.bradelia.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies of entities, so a screen can edit one and still compare with or fall back to the
 * original.
 */
public class JobBeanCopier {
    /** A deep copy of the entity; one that cannot be copied is returned as it is. */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T bean) {
        if (!(bean instanceof Serializable)) return bean;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            T copy = (T) in.readObject();
            in.close();
            return copy;
        } catch (Exception e) {
            return bean;
        }
    }
}
