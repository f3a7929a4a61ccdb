#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;

void main() {
    float l = dot(texture2D(camTexture, v_CamTexCoordinate).rgb, vec3(0.299, 0.587, 0.114));
    vec3 c = l < 0.5 ? mix(vec3(0.0, 0.0, 1.0), vec3(1.0, 0.0, 0.0), l * 2.0)
            : mix(vec3(1.0, 0.0, 0.0), vec3(1.0, 1.0, 0.0), l * 2.0 - 1.0);
    gl_FragColor = vec4(c, 1.0);
}
