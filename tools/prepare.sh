#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aar, puts their
# classes on the class path (target/classes), and compiles the app's and the libraries' resources with Debian's
# aapt into the R sources and target/resources.ap_, which Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=$top/target
out=$t/generated-sources/r
stamp=$t/prepare.stamp

if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$t/aar" "$t/aar-test" tools -newer "$stamp" -print -quit)" ]; then
    exit 0
fi

rm -rf "$t/aar-x" "$out" "$t/shim" "$t/generated-sources/app-r"
mkdir -p "$t/aar-x" "$out" "$t/classes/com/android/tools" "$t/shim/res/values"

res_args=(-S "$top/src/main/res")
packages=io.github.talvezo.tv2.mobile
for aar in "$t"/aar/*.aar; do
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages=$packages:$pkg
    if [ -d "$d/res" ]; then
        # aapt 1 fixes: <id name=""/> items, formats on redeclared android: attrs, ids that a layout defines further down
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$d/res")
    fi
done

# Robolectric's own AARs (androidx.test) go on the test class path only.
mkdir -p "$t/test-classes"
for aar in "$t"/aar-test/*.aar; do
    unzip -p "$aar" classes.jar > "$t/test.jar" && unzip -q -o "$t/test.jar" -d "$t/test-classes" -x 'META-INF/MANIFEST.MF'
done
rm -f "$t/test.jar"

# android:lStar and android:localeConfig (API 31, 33) are missing from the framework-res that aapt knows: a tiny
# "android" package declares them.
cat > "$t/shim/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$t/shim/res/values/attrs.xml" <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/>
<attr name="localeConfig" format="reference"/><public type="attr" name="localeConfig" id="0x0101065b"/></resources>
XML
aapt package -f -x -M "$t/shim/AndroidManifest.xml" -S "$t/shim/res" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/shim/android.apk"

if ! aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -I "$t/shim/android.apk" \
    --extra-packages "$packages" -J "$out" -F "$t/resources.ap_" > "$t/aapt.log" 2>&1; then
    grep -v '^ResourceType W' "$t/aapt.log" >&2
    exit 1
fi

# javac leaves out the committed R.java by its path, which would leave out the generated one too: javac gets its
# own copy of the app's R under another path.
mkdir -p "$t/generated-sources/app-r"
cp "$out/io/github/talvezo/tv2/mobile/R.java" "$t/generated-sources/app-r/R.java"

cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=us.vallerel
PROPS
touch "$stamp"
