package main.poplayout;

/**
 * An empty public class with no fields or methods.
 */
public class APopFlowersConValidTip {}
