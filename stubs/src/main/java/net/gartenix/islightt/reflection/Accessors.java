// Stand-in for the maker's core plug-in NightCore: reflective constructor access.
package net.gartenix.islightt.reflection;

import java.lang.reflect.Constructor;

public class Accessors {

    public static <T> ConstructorAccessor<T> getConstructor(Class<T> type, Class<?>... parameterTypes) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return new ConstructorAccessor<>(constructor);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static class ConstructorAccessor<T> {

        private final Constructor<T> constructor;

        ConstructorAccessor(Constructor<T> constructor) {
            this.constructor = constructor;
        }

        // Failures are rethrown unchecked, with the constructor's own exception as the cause.
        public T newInstance(Object... args) {
            try {
                return constructor.newInstance(args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Falha ao criar " + constructor.getDeclaringClass().getName(), e.getCause() != null ? e.getCause() : e);
            }
        }
    }
}
