/*
 * Composes nested parameterized types through a chain of builders linked by parent. beginSubType
 * opens a child; endSubType folds the child's finished type into the parent's arguments and
 * returns the parent; build produces the root type. The calls must balance, or endSubType or build
 * throws.
 */
package com.teldetix.loveshare.common.reflect;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a generic type such as Result&lt;List&lt;T&gt;&gt; for Gson:
 * newInstance(Result.class).beginSubType(List.class).addTypeParam(T).endSubType().build().
 */
@Deprecated
public class TypeBuilder {

    private final TypeBuilder parent;
    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw, TypeBuilder parent) {
        this.raw = raw;
        this.parent = parent;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw, null);
    }

    public TypeBuilder addTypeParam(Class<?> clazz) {
        args.add(clazz);
        return this;
    }

    /**
     * Starts a type argument that has type arguments of its own; endSubType adds it to this one.
     */
    public TypeBuilder beginSubType(Class<?> raw) {
        return new TypeBuilder(raw, this);
    }

    public TypeBuilder endSubType() {
        if (parent == null) {
            throw new IllegalStateException("endSubType without beginSubType");
        }
        parent.args.add(getType());
        return parent;
    }

    public Type build() {
        if (parent != null) {
            throw new IllegalStateException("beginSubType without endSubType");
        }
        return getType();
    }

    private Type getType() {
        // With no arguments the raw class itself is the type, so newInstance(String.class).build()
        // gives String.class; otherwise Gson makes a parameterized type, e.g. List with String
        // gives List<String>.
        if (args.isEmpty()) {
            return raw;
        }
        return TypeToken.getParameterized(raw, args.toArray(new Type[args.size()])).getType();
    }
}
