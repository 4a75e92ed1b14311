// Stands in for Play services' platform map fragment (TabLert names it as a field type only).
package com.google.android.gms.maps;

public class MapFragment extends android.app.Fragment {
}
