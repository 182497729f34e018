// Stand-in (stubs/retrofit) for Retrofit 2's CallAdapter, in the shape that the served
// retrofit2-rxjava2-adapter 1.0.0 is compiled against.
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Turns a {@link Call} into the return type of a service method.
 */
public interface CallAdapter<T> {

    /** The type the response body is converted to. */
    Type responseType();

    <R> T adapt(Call<R> call);

    /**
     * Makes adapters for the return types it knows; null for the others.
     */
    abstract class Factory {

        public abstract CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        /** The upper bound of the type argument at index, e.g. the {@code X} of {@code Call<? extends X>}. */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            Type[] arguments = type.getActualTypeArguments();
            if (index < 0 || index >= arguments.length) {
                throw new IllegalArgumentException("Index " + index + " not in range [0," + arguments.length + ") for " + type);
            }
            Type argument = arguments[index];
            if (argument instanceof WildcardType) {
                return ((WildcardType) argument).getUpperBounds()[0];
            }
            return argument;
        }

        protected static Class<?> getRawType(Type type) {
            if (type instanceof Class<?>) {
                return (Class<?>) type;
            }
            if (type instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) type).getRawType();
            }
            if (type instanceof GenericArrayType) {
                Type component = ((GenericArrayType) type).getGenericComponentType();
                return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
            }
            if (type instanceof TypeVariable) {
                return Object.class;
            }
            if (type instanceof WildcardType) {
                return getRawType(((WildcardType) type).getUpperBounds()[0]);
            }
            throw new IllegalArgumentException("Unexpected type " + type);
        }
    }
}
