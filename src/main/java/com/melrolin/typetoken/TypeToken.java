package com.melrolin.typetoken;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}. Create it with an empty anonymous
 * subclass, {@code new TypeToken<T>(){}}, so that the type information is kept
 * at runtime despite erasure.
 * 
 * @param <T>
 *            Type class.
 * @see Type
 */
public class TypeToken<T> {
	private Type type;
	@SuppressWarnings("unchecked")
	private Class<? super T> rawType;
	private int hash;

	/**
	 * Constructs a new type literal. Derives represented class from type
	 * parameter.
	 * 
	 * <p>
	 * Clients create an empty anonymous subclass. Doing so embeds the type
	 * parameter in the anonymous class's type hierarchy so we can reconstitute
	 * it at runtime despite erasure.
	 */
	protected TypeToken() {
		Type superclass = getClass().getGenericSuperclass();
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}

		this.type = GsonTypes.canonicalize(((ParameterizedType) superclass)
				.getActualTypeArguments()[0]);
		this.rawType = (Class<? super T>) GsonTypes.getRawType(type);
		this.hash = type.hashCode();
	}

	/**
	 * Unsafe. Constructs a type literal manually.
	 */
	@SuppressWarnings("unchecked")
	private TypeToken(Type type) {
		this.type = GsonTypes.canonicalize(java.util.Objects.requireNonNull(type));
		this.rawType = (Class<? super T>) GsonTypes.getRawType(this.type);
		this.hash = this.type.hashCode();
	}

	public final Class<? super T> getRawType() {
		return rawType;
	}

	public final Type getType() {
		return type;
	}

	/**
	 * Gets the hash value of the type.
	 */
	@Override
	public final int hashCode() {
		return this.hash;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof TypeToken<?>
				&& GsonTypes.equals(type, ((TypeToken<?>) o).type);
	}

	@Override
	public final String toString() {
		return GsonTypes.typeToString(type);
	}

	public static TypeToken<?> of(Type type) {
		return new TypeToken<Object>(type);
	}

	public static <T> TypeToken<T> of(Class<T> type) {
		return new TypeToken<T>(type);
	}
}
