package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.base.WqBaseActivity;

public class SeniorVisitCMMapActivity extends WqBaseActivity {
}
