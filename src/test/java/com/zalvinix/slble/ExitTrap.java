package com.zalvinix.slble;

import java.security.Permission;

/**
 * Stands where a phone's process would end: System.exit throws Exit instead of ending the JVM, so a
 * run or a test can see that the app ended its process and stop there.
 */
public class ExitTrap extends SecurityManager {
    public static class Exit extends SecurityException {
        public final int status;

        Exit(int status) {
            super("the app ended its process (System.exit(" + status + "))");
            this.status = status;
        }
    }

    public static void install() {
        if (!(System.getSecurityManager() instanceof ExitTrap)) {
            System.setSecurityManager(new ExitTrap());
        }
    }

    /** The Exit in a throwable's causes, or null. */
    public static Exit find(Throwable t) {
        for (; t != null; t = t.getCause()) {
            if (t instanceof Exit) {
                return (Exit) t;
            }
        }
        return null;
    }

    @Override
    public void checkExit(int status) {
        for (StackTraceElement caller : Thread.currentThread().getStackTrace()) {
            if (caller.getClassName().startsWith("org.apache.maven.surefire")) {
                return;
            }
        }
        throw new Exit(status);
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }
}
