package com.example.parking.test;

/**
 * An item of the home ad banner.
 */
public class BannerItem
{
}
