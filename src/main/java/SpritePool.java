/*
 * Keeps a fixed ring of 100 bullet slots that hurt the player. spawn overwrites the slot at
 * nextSlot and moves the cursor on, so the 101st spawn reuses the oldest slot even if that bullet
 * is still on screen. updateAll moves visible slots, drawAll paints them by group, and checkHits
 * damages the player through Player2.damage and removes bullets that touch the barrier. The
 * visible flag is the only thing marking a slot as in use.
 */
import javax.microedition.lcdui.Graphics;

// 플레이어에게 피해를 주는 탄 스프라이트 풀 관리자
public final class SpritePool
{

  // 풀 설정
  public static int poolSize = 100;
  public static boolean holdFire = false;

  // 풀 슬롯 배열
  public static Pickup[] sprites;

  // 순환 스폰 위치 추적
  private static int nextSlot;

  // 정적 초기화: 풀 생성, 비활성 상태로 시작
  static
  {
    // The array length is fixed here from poolSize, and every loop runs to poolSize, so the two
    // must stay equal.
    sprites = new Pickup[ poolSize ];

    for ( int i = 0; i < poolSize; ++i )
    {
      // Each slot object is created once and then reused by spawn, never reallocated.
      sprites[i] = new Pickup();
    }

    nextSlot = 0;
  }

  // 프레임별 실행 중인 모든 스프라이트 위치 갱신
  public static void updateAll()
  {
    for ( int i = 0; i < poolSize; ++i )
    {
      if ( sprites[i].visible )
      {
        sprites[i].update();
      }
    }
  }

  // 지정한 그룹 구성으로 다음 스프라이트 슬롯을 재사용 및 초기화
  public static void spawn ( int spriteGroup, int x, int y, int deltaX, int deltaY )
  {
    // 다음 순환 슬롯을 재사용
    sprites[nextSlot].x = x;
    sprites[nextSlot].y = y;
    sprites[nextSlot].velX = ( short ) deltaX;
    sprites[nextSlot].velY = ( short ) deltaY;
    sprites[nextSlot].visible = true;
    // drawAll chooses how to paint by this group value.
    sprites[nextSlot].group = ( byte ) spriteGroup;

    // 그룹별 충돌 박스, 이미지, 피해량 설정
    if ( spriteGroup == 5 )
    {
      sprites[nextSlot].left = -5;
      sprites[nextSlot].right = 5;
      sprites[nextSlot].top = -5;
      sprites[nextSlot].bottom = 5;
      sprites[nextSlot].image = ImageCache.getImage( JJSeedGOW20100909200257406.largeBulletImage );
      sprites[nextSlot].damage = 20;
    }

    // A group other than 0, 1, 2 or 5 sets no hitbox, image or damage, so the slot keeps whatever
    // its previous bullet left there.
    if ( spriteGroup == 0 )
    {
      sprites[nextSlot].left = -2;
      sprites[nextSlot].right = 2;
      sprites[nextSlot].top = -2;
      sprites[nextSlot].bottom = 2;
      sprites[nextSlot].image = ImageCache.getImage( JJSeedGOW20100909200257406.smallBulletImage );
      sprites[nextSlot].damage = 10;
    }

    if ( spriteGroup == 1 )
    {
      sprites[nextSlot].left = -2;
      sprites[nextSlot].right = 2;
      sprites[nextSlot].top = -3;
      sprites[nextSlot].bottom = 3;
      sprites[nextSlot].image = ImageCache.getImage( JJSeedGOW20100909200257406.largeBulletImage );
      sprites[nextSlot].damage = 20;
    }

    if ( spriteGroup == 2 )
    {
      // Ratios below use integer division, which truncates toward zero. With deltaX=3 and
      // deltaY=4, 30/4 gives 7, which selects the 2..8 branch.
      sprites[nextSlot].image = ImageCache.getImage( JJSeedGOW20100909200257406.longBulletImage );
      sprites[nextSlot].damage = 50;

      // 방향벡터 기준 비율(deltaX*10/deltaY)에 따라 충돌 박스/클리핑 영역 설정
      if ( deltaY == 0 )
      {
        // 수평 방향 전용
        sprites[nextSlot].left = -13;
        sprites[nextSlot].right = 13;
        sprites[nextSlot].top = -1;
        sprites[nextSlot].bottom = 1;
        // drawAll clips to a window clipWidth wide starting at x+clipOffset and draws the image
        // shifted by imageOffset, so the offsets decide which horizontal section of the image
        // shows through.
        sprites[nextSlot].clipOffset = -15;
        sprites[nextSlot].imageOffset = -76;
        sprites[nextSlot].clipWidth = 30;
      }
      else
      {
        // 경사 방향: 비율 구간별 충돌 박스 설정
        if ( ( ( deltaX * 10 ) / deltaY >= -1 ) && ( ( deltaX * 10 ) / deltaY <= 1 ) )
        {
          // This is the near-vertical case. For example, deltaX=1 and deltaY=8 give 10/8=1.
          sprites[nextSlot].left = -1;
          sprites[nextSlot].right = 1;
          sprites[nextSlot].top = -13;
          sprites[nextSlot].bottom = 13;
          sprites[nextSlot].clipOffset = -2;
          sprites[nextSlot].imageOffset = -2;
          sprites[nextSlot].clipWidth = 2;
        }

        // For example, deltaX=-3 and deltaY=6 give -30/6=-5.
        if ( ( ( deltaX * 10 ) / deltaY >= -7 ) && ( ( deltaX * 10 ) / deltaY <= -2 ) )
        {
          sprites[nextSlot].left = -1;
          sprites[nextSlot].right = 1;
          sprites[nextSlot].top = -8;
          sprites[nextSlot].bottom = 8;
          sprites[nextSlot].clipOffset = -6;
          sprites[nextSlot].imageOffset = -10;
          sprites[nextSlot].clipWidth = 10;
        }

        if ( ( ( deltaX * 10 ) / deltaY >= -12 ) && ( ( deltaX * 10 ) / deltaY <= -8 ) )
        {
          sprites[nextSlot].left = -3;
          sprites[nextSlot].right = 3;
          sprites[nextSlot].top = -3;
          sprites[nextSlot].bottom = 3;
          sprites[nextSlot].clipOffset = -11;
          sprites[nextSlot].imageOffset = -25;
          sprites[nextSlot].clipWidth = 21;
        }

        // For example, deltaX=-2 and deltaY=1 give -20.
        if ( ( ( deltaX * 10 ) / deltaY ) <= -13 )
        {
          sprites[nextSlot].left = -8;
          sprites[nextSlot].right = 8;
          sprites[nextSlot].top = -1;
          sprites[nextSlot].bottom = 1;
          sprites[nextSlot].clipOffset = -14;
          sprites[nextSlot].imageOffset = -49;
          sprites[nextSlot].clipWidth = 26;
        }

        if ( ( ( deltaX * 10 ) / deltaY ) >= 13 )
        {
          sprites[nextSlot].left = -8;
          sprites[nextSlot].right = 8;
          sprites[nextSlot].top = -1;
          sprites[nextSlot].bottom = 1;
          sprites[nextSlot].clipOffset = -13;
          sprites[nextSlot].imageOffset = -104;
          sprites[nextSlot].clipWidth = 26;
        }

        // For example, deltaX=1 and deltaY=1 give 10.
        if ( ( ( deltaX * 10 ) / deltaY >= 8 ) && ( ( deltaX * 10 ) / deltaY <= 12 ) )
        {
          sprites[nextSlot].left = -3;
          sprites[nextSlot].right = 3;
          sprites[nextSlot].top = -3;
          sprites[nextSlot].bottom = 3;
          sprites[nextSlot].clipOffset = -11;
          sprites[nextSlot].imageOffset = -128;
          sprites[nextSlot].clipWidth = 20;
        }

        // A ratio of exactly 8 also matches the 8..12 branch above. Because this branch runs
        // later, it overwrites those values, so 8 ends up here.
        if ( ( ( deltaX * 10 ) / deltaY >= 2 ) && ( ( deltaX * 10 ) / deltaY <= 8 ) )
        {
          sprites[nextSlot].left = -1;
          sprites[nextSlot].right = 1;
          sprites[nextSlot].top = -8;
          sprites[nextSlot].bottom = 8;
          sprites[nextSlot].clipOffset = -6;
          sprites[nextSlot].imageOffset = -145;
          sprites[nextSlot].clipWidth = 11;
        }
      }
    }

    // 다음 슬롯으로 진행(링 순환)
    ++nextSlot;
    // After slot 99 the cursor wraps back to 0.
    nextSlot %= poolSize;
  }

  // 가시화된 스프라이트 렌더링(그룹에 따라 클리핑 박스 적용)
  public static void drawAll ( Graphics g )
  {
    for ( int i = 0; i < poolSize; ++i )
    {
      if ( sprites[i].visible )
      {
        if ( sprites[i].group == 2 )
        {
          // 클리핑 영역 안에서 그리기
          g.setClip( sprites[i].x + sprites[i].clipOffset, sprites[i].y - 14, sprites[i].clipWidth, 27 );

          // The clip box is 27 pixels tall, starting 14 above y. Drawing is skipped once the
          // bullet is 5 or more pixels past the right or bottom edge.
          if ( ( sprites[i].x < ( BattleCanvas.screenWidth + 5 ) ) && ( sprites[i].y < ( BattleCanvas.screenHeight + 5 ) ) )
          {
            g.drawImage( sprites[i].image, sprites[i].x + sprites[i].imageOffset, sprites[i].y, Graphics.LEFT | Graphics.VCENTER );
          }

          // The full-screen clip is restored even when nothing was drawn, so later sprites aren't
          // confined to this bullet's box.
          BattleCanvas.clipScreen( g );
        }
        else if ( sprites[i].group == 5 )
        {
          // 상하좌우로 5픽셀씩 떨어진 위치에 네 번 그리기
          g.drawImage( sprites[i].image, sprites[i].x + 5, sprites[i].y, Graphics.HCENTER | Graphics.VCENTER );
          // Group 5 is four copies of the image centred 5 pixels left, right, below and above the
          // slot position.
          g.drawImage( sprites[i].image, sprites[i].x - 5, sprites[i].y, Graphics.HCENTER | Graphics.VCENTER );
          g.drawImage( sprites[i].image, sprites[i].x, sprites[i].y + 5, Graphics.HCENTER | Graphics.VCENTER );
          g.drawImage( sprites[i].image, sprites[i].x, sprites[i].y - 5, Graphics.HCENTER | Graphics.VCENTER );
        }
        else
        {
          g.drawImage( sprites[i].image, sprites[i].x, sprites[i].y, Graphics.HCENTER | Graphics.VCENTER );
        }
      }
    }
  }

  // 플레이어 및 방어막과의 충돌 처리
  public static void checkHits()
  {
    // 무적 상태가 아니면 플레이어에게 피해 적용
    if ( !JJSeedGOW20100909200257406.invincible )
    {
      // While invincible, this loop is skipped entirely, so bullets pass over the player but can
      // still be removed by the barrier below.
      for ( int i = 0; i < poolSize; ++i )
      {
        if ( sprites[i].visible && Player2.player.overlaps( sprites[i] ) )
        {
          // Damage is applied before the slot is hidden. Every overlapping bullet in the same call
          // deals its damage separately.
          Player2.damage( sprites[i].damage );
          sprites[i].visible = false;
        }
      }
    }

    // 방어막에 닿은 탄은 제거하고 점수 가산
    for ( int i = 0; i < poolSize; ++i )
    {
      // This runs after the player loop, so a bullet that already hit the player is invisible here
      // and can't also earn the 50 points.
      if ( sprites[i].visible && Barrier.active && Barrier.sprite.overlaps( sprites[i] ) )
      {
        sprites[i].visible = false;
        Player2.score += 50;
      }
    }
  }

  // 모든 스프라이트 가시성 해제
  public static void clearAll()
  {
    for ( int i = 0; i < poolSize; ++i )
    {
      // Only visibility is cleared. nextSlot keeps its position.
      sprites[i].visible = false;
    }
  }
}
