# Makes R and the resource apk from src/main/res, src/main/assets and each AAR's res (Debian's aapt),
# and unpacks each AAR's classes.jar into target/classes. Run by Maven at generate-sources.
set -e
T=target
S=""; P=""
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $f))
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar -x 'META-INF/*')
  if [ -d $d/res ]; then S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
# The other namespaces the code imports R from
P="$P:com.welmerio:com.ssp.sdk:com.zendalia.fs.sdk:com.qq.e:com.zendalia.traffic.monitor"
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay --ignore-assets '!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~:!*.docx' -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S $A -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F $T/resources.ap_
# aapt refuses asset names outside ASCII, so the .docx documents (named in Chinese) go into the apk here
if ls src/main/assets/*.docx >/dev/null 2>&1; then
  rm -rf $T/docx-assets; mkdir -p $T/docx-assets/assets; cp src/main/assets/*.docx $T/docx-assets/assets/
  (cd $T/docx-assets && jar uMf ../resources.ap_ assets)
fi
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
