#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES camTexture;
varying vec2 v_CamTexCoordinate;

void main() {
    float l = dot(texture2D(camTexture, v_CamTexCoordinate).rgb, vec3(0.299, 0.587, 0.114));
    gl_FragColor = vec4(mix(vec3(0.05, 0.2, 0.6), vec3(1.0, 0.55, 0.1), smoothstep(0.25, 0.75, l)), 1.0);
}
