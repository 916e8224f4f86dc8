package main.box;

/** The request code of the splash ad's target; its result rebuilds MainActive's main layout. */
class FooterView {
	static final int requestCode = 101;
}
