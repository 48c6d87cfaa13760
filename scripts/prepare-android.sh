#!/bin/bash
# Build step run by Maven at generate-sources (see pom.xml):
#  1. unpacks each AAR's classes.jar (and libs/*.jar) that maven-dependency-plugin copied
#     into target/aars onto the class path (target/classes; test-only AARs into target/test-classes);
#  2. rewrites each AAR's res/ so that Debian's aapt (v1) reads it;
#  3. compiles src/main/res with them into the R classes and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
AARS=$T/aars
UNPACKED=$T/aar-unpacked
RES=$T/aar-res
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TEST_ONLY="androidx.test.monitor-"

mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/empty-sourcepath
stamp=$T/aars.stamp
if [ ! -f $stamp ] || [ -n "$(find $AARS -newer $stamp -name '*.aar' | head -1)" ]; then
    rm -rf $UNPACKED $RES
    mkdir -p $UNPACKED $RES
    for aar in $AARS/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$UNPACKED/$name
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        dest=$T/classes
        case "$name" in $TEST_ONLY*) dest=$T/test-classes ;; esac
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$dest"; fi
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            cp -r "$dir/res" "$RES/$name"
        fi
    done
    # aapt v1 reads aapt2-era resources only after these rewrites
    find $RES -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g'
    find $RES -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    find $RES -mindepth 2 -maxdepth 2 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
    touch $stamp
fi

# the package of each AAR that carries resources
packages="uk.co.telnetro.other:com.melraren.news"
resargs=""
for dir in $RES/*; do
    name=$(basename "$dir")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $UNPACKED/$name/AndroidManifest.xml | head -1)
    packages="$packages:$pkg"
    resargs="$resargs -S $dir"
done

mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -S src/main/res $resargs \
    --extra-packages "$packages" \
    -A src/main/assets -I $FRAMEWORK \
    -J $T/generated-sources/r -F $T/resources.ap_
