/*
 * An IOException that carries the HTTP/2 ErrorCode a stream was reset with, and also includes it
 * in the message.
 */
package http2;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

/**
 * Thrown when a stream was reset.
 */
public final class StreamResetException extends IOException {
  public final ErrorCode errorCode;

  public StreamResetException(ErrorCode errorCode) {
    super("stream was reset: " + errorCode);
    this.errorCode = errorCode;
  }
}
