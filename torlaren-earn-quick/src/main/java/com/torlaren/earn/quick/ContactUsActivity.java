package com.torlaren.earn.quick;

/* "Contact us" screen of the drawer: tells how to get in touch, laid out as HowToUseActivity. */
public class ContactUsActivity extends HowToUseActivity {

    @Override
    int title() {
        return R.string.contact_us;
    }

    @Override
    int text() {
        return R.string.contact_us_text;
    }
}
