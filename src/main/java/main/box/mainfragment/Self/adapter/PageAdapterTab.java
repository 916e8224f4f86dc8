package main.box.mainfragment.Self.adapter;

/**
 * Declares an empty class with no fields or methods.
 */
public class PageAdapterTab
{
}
