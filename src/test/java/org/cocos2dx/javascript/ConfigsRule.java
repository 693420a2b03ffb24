package org.cocos2dx.javascript;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;

/** Puts Configs' static fields back after each test, so that the order of tests does not matter. */
public class ConfigsRule extends ExternalResource {
    private final Map<Field, Object> saved = new HashMap<>();

    @Override
    protected void before() throws IllegalAccessException {
        for (Field field : Configs.class.getFields()) {
            saved.put(field, field.get(null));
        }
    }

    @Override
    protected void after() {
        saved.forEach((field, value) -> {
            try {
                field.set(null, value);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }
}
