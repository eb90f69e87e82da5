#!/bin/sh
set -e
# Makes what Maven can't (React Native's classes and R, the AARs' classes, Yoga for this JVM, the
# apk that Robolectric reads), then runs the tests; arguments go on to Maven.
mkdir -p target/lib && cd target
[ -d package ] || { npm pack -q react-native@0.58.6 && tar xzf react-native-0.58.6.tgz package/android package/ReactCommon/yoga package/ReactAndroid/src/main/jni/first-party; }
unzip -oq package/android/com/facebook/react/react-native/0.58.6/react-native-0.58.6.aar classes.jar R.txt -d rn
mvn -q -f .. dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aars
for a in aars/*.aar; do unzip -oq $a classes.jar -d jar && unzip -oq jar/classes.jar -d aar; done
awk 'BEGIN{print "package com.facebook.react;public final class R{"}$1=="int"&&$2!="styleable"{if($2!=t){if(t)print "}";t=$2;print "public static final class "t"{"}print "public static final int "$3"="$4";"}END{print "}}"}' rn/R.txt > R.java
javac -nowarn -d aar R.java
y=package/ReactAndroid/src/main/jni/first-party; j=$(dirname $(dirname $(readlink -f $(which javac))))
[ -f lib/libyoga.so ] || g++ -shared -fPIC -std=c++14 -fpermissive -DDISABLE_CPUCAP -DDISABLE_XPLAT -w -I$y/fb/include -Ipackage/ReactCommon/yoga -I$j/include -I$j/include/linux package/ReactCommon/yoga/yoga/*.cpp $y/yogajni/jni/YGJNI.cpp $y/fb/assert.cpp $y/fb/log.cpp $y/fb/lyra/lyra.cpp $y/fb/jni/*.cpp -o lib/libyoga.so
aapt package -f -M ../src/main/AndroidManifest.xml -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F app.apk
cd .. && mvn -B -ntp test "$@"
