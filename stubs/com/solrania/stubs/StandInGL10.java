// Stand-in for the GPU (the device's OpenGL ES 1.0 driver): a GL10 that accepts the engine's calls and draws nothing.
package com.solrania.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GPU (the device's OpenGL ES 1.0 driver): a GL10 that accepts the engine's calls
 * and draws nothing. glGenTextures hands out texture names 1, 2, 3…, glGetIntegerv gives 2048 for
 * GL_MAX_TEXTURE_SIZE, glGetError gives 0, every other call returns 0 or nothing. Each call is
 * recorded by name with its arguments, so a run can tell what was drawn.
 */
public final class StandInGL10 implements InvocationHandler {
  /** The calls made so far: the method name followed by its arguments. */
  public final List<Object[]> calls = new ArrayList<Object[]>();
  private int nextTexture = 1;

  public static GL10 create(StandInGL10 handler) {
    return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
        handler);
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    final String name = method.getName();
    if (method.getDeclaringClass() == Object.class) {
      return name.equals("equals") ? proxy == args[0]
          : name.equals("hashCode") ? System.identityHashCode(proxy) : "StandInGL10";
    }
    final Object[] call = new Object[args == null ? 1 : args.length + 1];
    call[0] = name;
    if (args != null) System.arraycopy(args, 0, call, 1, args.length);
    calls.add(call);
    if (name.equals("glGenTextures") && args[1] instanceof int[]) {
      final int[] names = (int[]) args[1];
      for (int i = 0; i < (Integer) args[0]; i++) names[(Integer) args[2] + i] = nextTexture++;
    } else if (name.equals("glGetIntegerv") && (Integer) args[0] == GL10.GL_MAX_TEXTURE_SIZE
        && args[1] instanceof int[]) {
      ((int[]) args[1])[(Integer) args[2]] = 2048;
    }
    final Class<?> r = method.getReturnType();
    if (r == int.class) return 0;
    if (r == boolean.class) return false;
    return null;
  }

  /** Number of quads drawn by glDrawElements calls so far (six indices a quad). */
  public int quadsDrawn() {
    int indices = 0;
    for (Object[] c : calls) {
      if (c[0].equals("glDrawElements")) indices += (Integer) c[2];
    }
    return indices / 6;
  }
}
