package com.chen.nativegame;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native C++ game on the other side of the JNI bridges (the game is not here):
 * keeps, in order, each call that reached it, as "name(arg, ...)" with strings quoted.
 */
public class NativeGame {
    private static final List<String> sCalls = new ArrayList<>();

    static void record(String name, Object... args) {
        StringBuilder sb = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(args[i] instanceof String ? "\"" + args[i] + "\"" : String.valueOf(args[i]));
        }
        String call = sb.append(')').toString();
        synchronized (sCalls) {
            sCalls.add(call);
        }
    }

    public static List<String> calls() {
        synchronized (sCalls) {
            return new ArrayList<>(sCalls);
        }
    }

    public static void clear() {
        synchronized (sCalls) {
            sCalls.clear();
        }
    }
}
