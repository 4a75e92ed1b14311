#!/bin/bash
# Puts the AARs' classes on the class path and links the app's resources with theirs (Debian's aapt2),
# writing the R classes, the resource package and the file through which Robolectric finds them.
set -euo pipefail
FRAMEWORK=$1
cd "$(dirname "$0")/.."
T=target
rm -rf $T/res $T/generated-sources/r
mkdir -p $T/res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
packages=()
overlays=()
for file in $T/aar/*.aar; do
    name=$(basename "$file" .aar)
    aar=$T/aar/$name
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    # the old support library is there for Glide's classes only
    case "$pkg" in android.support.*|android.arch.*) continue;; esac
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        aapt2 compile --dir "$aar/res" -o $T/res/$name.zip
        overlays+=(-R $T/res/$name.zip)
        # androidx.cardview's R class is kept in src/main/java
        [ "$pkg" != androidx.cardview ] && packages+=("$pkg")
    fi
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
# pin the ids that the R classes kept in src/main/java hold
stable=$T/res/stable-ids.txt
for r in src/main/java/androidx/cardview/R.java src/main/java/com/bravitia/cropimage/R.java; do
    awk '/static final class/ { type = $5 }
         /static final int [A-Za-z_]+ = / && type != "styleable" {
             name = $5; gsub(/_/, ".", name); if (type != "style") name = $5
             value = $7; sub(/;/, "", value)
             if (value !~ /^0x/) value = sprintf("0x%08x", value)
             print "com.welvazo.baseilertu:" type "/" name " = " value }' "$r"
done > $stable
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${overlays[@]}" $T/res/app.zip --stable-ids $stable -A src/main/assets \
    --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -o $T/app.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.welvazo.baseilertu
PROPS
