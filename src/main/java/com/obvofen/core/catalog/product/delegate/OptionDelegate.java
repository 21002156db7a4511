package com.obvofen.core.catalog.product.delegate;

/**
 * Told how the option page was left: Done (true) keeps the choices, Cancel (false) takes them back.
 */
public interface OptionDelegate {
    void updateOption(boolean isDone);
}
