package app.main.task;

import app.common.Logger2;

/**
 * Logger of the background tasks of the painting screen.
 */
public class ExecutorHolder {
    public static final Logger2 logger = Logger2.forClass(ExecutorHolder.class);
}
