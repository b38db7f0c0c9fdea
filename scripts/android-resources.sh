#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the AARs' classes on the class path, links the resources
# with Debian's aapt2 and tells Robolectric where the manifest and the resource table are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/res"

# AndroidX POMs name AAR-only artifacts as jars, so Maven can't resolve the AARs transitively: they
# are listed flat in aars.txt (highest version of the closure) and copied through a generated POM.
items=$(sed 's#\(.*\):\(.*\):\(.*\)#<artifactItem><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>aar</type></artifactItem>#' scripts/aars.txt)
cat > "$t/aar-pom.xml" <<EOF
<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aars</artifactId><version>1</version>
<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>
<configuration><outputDirectory>aar</outputDirectory><artifactItems>$items</artifactItems></configuration>
</plugin></plugins></build></project>
EOF
mvn -B -q -f "$t/aar-pom.xml" dependency:copy

links=() packages=()
for aar in "$t"/aar/*.aar; do
  d=$t/res/$(basename "$aar" .aar)
  rm -rf "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ]; then
    # framework-res.apk is API 29 and lacks this API 31 attribute.
    find "$d/res" -name 'values*.xml' -exec sed -i '/"android:lStar"/d' {} +
    aapt2 compile --dir "$d/res" -o "$d.zip"
    links+=(-R "$d.zip")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=(--extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o "$t/app.zip"
rm -rf "$t/r"
aapt2 link -o "$t/app.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml "${links[@]}" "$t/app.zip" --auto-add-overlay \
  --non-final-ids --java "$t/r" "${packages[@]}"
# The libraries need their R classes at run time; the app's own R.java is the committed one.
find "$t/r" -name R.java ! -path '*/com/valtarel/a2020/*' -print0 | xargs -0 javac -nowarn -d "$t/classes"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/app.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.valtarel.a2020
EOF
