package com.net.gzip;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * {@link HttpEntityWrapper} to support gzip content decoding for the entity
 * received from network.
 */
final class GzipDecompressingEntity extends HttpEntityWrapper {

	public GzipDecompressingEntity(final HttpEntity entity) {
		super(entity);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InputStream getContent() {
		try {
			return new GZIPInputStream(wrappedEntity.getContent());
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getContentLength() {
		return -1;
	}

	// Throws the given throwable unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
