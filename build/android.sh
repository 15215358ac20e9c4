#!/bin/bash
# Maven puts no AAR on a class path and runs no aapt: this step unpacks every AAR the build
# depends on (listed in $T/aars.txt), gathers their classes, and makes R with Debian's aapt.
set -e
T="$1"; ROOT="$(cd "$(dirname "$0")/.." && pwd)"
REPO="$HOME/.m2/repository/"
mkdir -p "$T/aar" "$T/aar-jars" "$T/aar-classes" "$T/generated-sources/r" "$T/robolectric/com/android/tools"
RES=(); PKGS=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
    rel="${aar#$REPO}"; name="$(dirname "$(dirname "$rel")" | tr '/' '.')"
    dir="$T/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$T/aar-jars/$name.jar"
        for j in "$dir"/libs/*.jar; do [ -f "$j" ] && cp "$j" "$T/aar-jars/$name-$(basename "$j")"; done
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/aar-classes"; done
        # The WeChat SDK's classes say Java 7 but carry no stack map frames, which a JVM refuses;
        # as Java 6 classes the JVM verifies them the older way. Only the test class path gets these.
        if [ "$name" = com.tencent.mm.opensdk.wechat-sdk-android-without-mta ]; then
            python3 -c 'import sys,os
for d,_,fs in os.walk(sys.argv[1]):
    for f in fs:
        p=os.path.join(d,f); b=bytearray(open(p,"rb").read())
        if f.endswith(".class") and b[7]==51: b[7]=50; open(p,"wb").write(b)' "$T/aar-classes/com/tencent/mm"
        fi
        touch "$dir/.done"
    fi
    case "$name" in androidx.test.*) continue;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES+=(-S "$dir/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
MAIN_RES=(); [ -d "$ROOT/src/main/res" ] && MAIN_RES=(-S "$ROOT/src/main/res")
EXTRA="$(IFS=:; echo "${PKGS[*]}")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" "${MAIN_RES[@]}" "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$EXTRA" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zenlarex.weview
PROPS
