package com.torlaren.earn.quick;

/* "Contact us" screen of the drawer: tells how to get in touch, laid out as Class5. */
public class Class2 extends Class5 {

    @Override
    int title() {
        return R.string.contact_us;
    }

    @Override
    int text() {
        return R.string.contact_us_text;
    }
}
