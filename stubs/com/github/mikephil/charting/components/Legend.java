// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components, chart renderer not rebuilt).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
