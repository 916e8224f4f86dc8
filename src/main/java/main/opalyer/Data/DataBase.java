package main.opalyer.Data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import main.opalyer.Root.log.Logger;

/**
 * Base of the data classes that Gson fills from a server reply. check() is the hook a subclass
 * overrides to put its fields in order after parsing; displayAll() writes every field to the debug
 * log.
 */
public class DataBase {

    /**
     * Nothing to put in order at this level; subclasses add their own checks.
     */
    public void check() {
    }

    /**
     * Logs each instance field of the concrete class as name=value. Logger is silent in release.
     */
    protected void displayAll() {
        StringBuilder sb = new StringBuilder();
        for (Field field : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                sb.append(field.getName()).append('=').append(field.get(this)).append('\n');
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger.debug(getClass().getSimpleName(), sb.toString());
    }
}
